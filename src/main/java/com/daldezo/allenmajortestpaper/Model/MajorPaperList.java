/*
 * Holds one row of the `major` table as seven fields, in the order PaperDaoImpl binds them into
 * its INSERT and passes them back to the constructor when reading a cursor. `id` is final and can
 * only be set through the constructor; it is the table's primary key, so inserting another object
 * with the same id replaces the stored row. The other fields have setters, and changes reach the
 * database only when the object is inserted again.
 */
package com.daldezo.allenmajortestpaper.Model;

import androidx.annotation.Keep;

@Keep

public final  class MajorPaperList {

  private final int id;
  private int paper_id;
  private String date;
  private String name;
  private String paper_link;
  private String answer_link;
  private String syllabus;

  /**
   * Arguments follow the table's column order, which is also the order PaperDaoImpl reads them
   * from a cursor.
   */
  public MajorPaperList(int id, int paper_id, String date, String name, String paper_link, String answer_link, String syllabus) {
    this.id = id;
    this.paper_id = paper_id;
    this.date = date;
    this.name = name;
    this.paper_link = paper_link;
    this.answer_link = answer_link;
    this.syllabus = syllabus;
  }


  public final int getId() {
    return id;
  }


  public final String getAnswer_link() {
    return answer_link;
  }

  public final void setAnswer_link(String answer_link) {
    this.answer_link = answer_link;
  }

  public final String getDate() {
    return date;
  }

  public final void setDate(String date) {
    this.date = date;
  }

  public final String getName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final int getPaper_id() {
    return paper_id;
  }

  public final void setPaper_id(int paper_id) {
    this.paper_id = paper_id;
  }

  public final String getPaper_link() {
    return this.paper_link;
  }

  public final void setPaper_link(String paper_link) {
    this.paper_link = paper_link;
  }

  public final String getSyllabus() {
    return syllabus;
  }

  public final void setSyllabus(String syllabus) {
    this.syllabus = syllabus;
  }
}
