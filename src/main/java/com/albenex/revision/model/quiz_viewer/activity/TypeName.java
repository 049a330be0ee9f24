/*
 * Pairs a question type number with the folder name getResRootPath uses.
 */
package com.albenex.revision.model.quiz_viewer.activity;

public class TypeName {
    public int type;
    public String name;

    public TypeName(int num, String name) {
        this.type = num;
        this.name = name;
    }
}
