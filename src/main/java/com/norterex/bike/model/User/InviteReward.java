/*
 * Carries a page of invitation rewards under the common response.
 */
package com.norterex.bike.model.User;

import com.norterex.bike.model.RespBase;

import java.util.List;

/**
 * Response with one page of invitation rewards.
 */
public class InviteReward extends RespBase {
    private List<Reward> info;

    public List<Reward> getInfo() {
        return info;
    }

    public static class Reward {
        /**
         * Both the award and its time are plain text.
         */
        private String award;
        private String time;

        public String getAward() {
            return award;
        }

        public String getTime() {
            return time;
        }
    }
}
