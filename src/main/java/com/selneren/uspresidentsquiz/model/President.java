package com.selneren.uspresidentsquiz.model;

/**
 * One president as read from the data file. Plain fields, so Gson can keep lists of them in the
 * preferences.
 */
public class President {

    private int id;
    private String name;
    private String image;
    private String number;
    private String years;
    private String question;

    public President(int id, String name, String image, String number, String years, String question) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.number = number;
        this.years = years;
        this.question = question;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getNumber() {
        return number;
    }

    public String getYears() {
        return years;
    }

    public String getQuestion() {
        return question;
    }
}
