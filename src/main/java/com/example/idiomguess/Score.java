/*
 * Mutable record of one ranking entry: a long id, the player's name and an int score, each set
 * through its own setter.
 */
package com.example.idiomguess;

public class Score {
    private long id;
    private String name;
    private int score;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
