/*
 * Holds one result row: an id, a title and total, right and wrong counts, all zero or empty when
 * built without arguments.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity;

public class ResultModel {
    public int id = 0;
    public int total = 0;
    public int right = 0;
    public int wrong = 0;
    public String title = "";

    public ResultModel() {
    }

    public ResultModel(int id, String title, int total, int right, int wrong) {

        this.id = id;
        this.title = title;
        this.total = total;
        this.right = right;
        this.wrong = wrong;
    }


}
