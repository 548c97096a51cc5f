package com.telrorix.marriage.bean;

import java.util.ArrayList;
import java.util.List;

/** A matchmaker's page (im/app/getMatchmakerInfo): who they are and the groups they run. */
public class MatcherMarkerBean {

    public String avatar;
    public String nickName;
    public String matchmakerInfo;
    public List<GroupListDTO> groupList = new ArrayList<>();

    /** One group; existsGroup 0 means the user is not a member yet. */
    public static class GroupListDTO {
        public long teamId;
        public String icon;
        public String name;
        public String intro;
        public int usersNumber;
        public int existsGroup;

        public long getTeamId() {
            return teamId;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public int getUsersNumber() {
            return usersNumber;
        }

        public int getExistsGroup() {
            return existsGroup;
        }

        public void setExistsGroup(int existsGroup) {
            this.existsGroup = existsGroup;
        }
    }
}
