package com.vs2.olduniversitypaperquestion.model;

/**
 * One row of the server's content tree: a university, stream, semester, subject, year or paper.
 */
public class UniversityListModel {

    private int id;
    private String name;
    private int typeId;
    private String link;
    private String paperCount;

    public UniversityListModel(int id, String name, int typeId, String link, String paperCount) {
        this.id = id;
        this.name = name;
        this.typeId = typeId;
        this.link = link;
        this.paperCount = paperCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getPaperCount() {
        return paperCount;
    }
}
