/*
 * Carries an int ret and a list of game entries, each entry made of seven strings. Both classes
 * are plain holders with a no-arg constructor and an all-field constructor, and their toString
 * methods print every field. Unlike most beans in this package it does not extend BaseData, so it
 * declares ret itself.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

public class DownLoadFragmentJBean {

    /**
     * The status value is stored as given; nothing here checks its range or meaning.
     */
    private int ret;

    /**
     * The list reference is assigned and returned without copying, so callers share one list. It
     * stays null until a setter or the two-argument constructor supplies one.
     */
    private List<DownLoadList> data;

    public DownLoadFragmentJBean() {
    }

    /**
     * The parameter named datas fills the field data; super() only runs Object's constructor.
     */
    public DownLoadFragmentJBean(int ret, List<DownLoadList> datas) {
        super();
        this.ret = ret;
        this.data = datas;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<DownLoadList> getData() {
        return data;
    }

    public void setData(List<DownLoadList> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Printing data calls the list's toString, which for standard List implementations prints
        // each DownLoadList through its own toString; a null list prints as null.
        return "DownLoadFragmentJBean [ret=" + ret + ", data=" + data + "]";
    }

    public static class DownLoadList {

        private String game_id;
        private String game_name;
        private String game_short;
        private String game_intr;
        private String game_url;
        private String game_img;
        private String game_down;

        public DownLoadList() {
        }

        /**
         * Arguments are assigned by position in field order. All seven are Strings, so swapping
         * two at a call site still compiles but stores the values in the wrong fields.
         */
        public DownLoadList(String game_id, String game_name, String game_short, String game_intr, String game_url, String game_img, String game_down) {
            super();
            this.game_id = game_id;
            this.game_name = game_name;
            this.game_short = game_short;
            this.game_intr = game_intr;
            this.game_url = game_url;
            this.game_img = game_img;
            this.game_down = game_down;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_short() {
            return game_short;
        }

        public void setGame_short(String game_short) {
            this.game_short = game_short;
        }

        public String getGame_intr() {
            return game_intr;
        }

        public void setGame_intr(String game_intr) {
            this.game_intr = game_intr;
        }

        public String getGame_url() {
            return game_url;
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public String getGame_img() {
            return game_img;
        }

        public void setGame_img(String game_img) {
            this.game_img = game_img;
        }

        public String getGame_down() {
            return game_down;
        }

        public void setGame_down(String game_down) {
            this.game_down = game_down;
        }

        @Override
        public String toString() {
            // Prints all seven fields in declaration order; a null field prints as null rather
            // than throwing.
            return "DownLoadList [game_id=" + game_id + ", game_name=" + game_name + ", game_short=" + game_short + ", game_intr=" + game_intr + ", game_url=" + game_url + ", game_img=" + game_img
                    + ", game_down=" + game_down + "]";
        }

    }

}
