package com.eltator.gamesdk.net.model;

import java.io.Serializable;

/**
 * 客服信息与游戏圈地址
 */
public class GetGameCssBean extends BaseData implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String qq;
        private String tel;
        private GameCircle game_circle;

        public String getQq() {
            return qq;
        }

        public String getTel() {
            return tel;
        }

        public GameCircle getGame_circle() {
            return game_circle;
        }

        public static class GameCircle implements Serializable {
            private String download_url;
            private String game_url;

            public String getDownload_url() {
                return download_url;
            }

            public String getGame_url() {
                return game_url;
            }
        }
    }
}
