/*
 * Carries one paper's details between screens. The eight-argument constructor fills every field
 * except dbId. An object built with the empty constructor can only have dbId, paperId, paperName
 * and link set afterwards, so its subject, year, semester, stream and university getters return
 * null.
 */
package com.vs2.olduniversitypaperquestion.model;

/**
 * A paper found by subject search, or a bookmarked paper read back from the database (dbId is
 * then its row id).
 */
public class SearchbySubjectModel {

    /**
     * Stays 0 unless setDbId is called. BookmarkTest expects bookmark rows to carry dbIds that
     * increase with each save, and deletes a bookmark by this id rather than by paperId.
     */
    private int dbId;
    /**
     * This is the server's paper id. Bookmark saves are keyed on it, so saving the same paperId
     * twice leaves a single row.
     */
    private int paperId;
    private String subjectName, paperName, link, year, semesterName, streamName, universityName;

    public SearchbySubjectModel() {
    }

    /**
     * dbId is not a parameter here, so it keeps its default of 0.
     */
    public SearchbySubjectModel(int paperId, String subjectName, String paperName, String link, String year,
                                String semesterName, String streamName, String universityName) {
        this.paperId = paperId;
        this.subjectName = subjectName;
        this.paperName = paperName;
        this.link = link;
        this.year = year;
        this.semesterName = semesterName;
        this.streamName = streamName;
        this.universityName = universityName;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getYear() {
        return year;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getUniversityName() {
        return universityName;
    }
}
