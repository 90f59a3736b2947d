package com.daldezo.allenmajortestpaper.Model;

/**
 * One row of the syllabus screen: its title and the physics, chemistry and biology it covers.
 */
public final class Syllabus {
  /**
   * The fields are set only in the constructor and there are no setters. A null is stored as
   * passed.
   */
  private final String syllabusNo;
  private final String physics;
  private final String chemistry;
  private final String biology;

  public Syllabus(String syllabusNo, String physics, String chemistry, String biology) {
    this.syllabusNo = syllabusNo;
    this.physics = physics;
    this.chemistry = chemistry;
    this.biology = biology;
  }

  public final String getSyllabusNo() {
    return syllabusNo;
  }

  public final String getPhysics() {
    return physics;
  }

  public final String getChemistry() {
    return chemistry;
  }

  public final String getBiology() {
    return biology;
  }
}
