/*
 * Mutable holder for one idiom: title and description text plus two int picture ids, filled field
 * by field through setters with no checks, so unset strings stay null and unset ids 0.
 */
package com.example.idiomguess;

public class Idiom {
    private String title;
    private String desc;
    private int pic1;//题目图片
    private int pic2;//答案图片

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPic1() {
        return pic1;
    }

    public void setPic1(int pic1) {
        this.pic1 = pic1;
    }

    public int getPic2() {
        return pic2;
    }

    public void setPic2(int pic2) {
        this.pic2 = pic2;
    }
}
