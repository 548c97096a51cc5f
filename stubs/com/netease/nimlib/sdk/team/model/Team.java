// Stand-in for the NetEase NIM SDK's Team.
package com.netease.nimlib.sdk.team.model;

public class Team {
    private final String id;
    private final String name;
    private final String icon;
    private final String extServer;
    /**
     * Stays true unless set; the SDK reports whether the current user belongs.
     */
    private boolean myTeam = true;

    public Team(String id, String name, String icon, String extServer) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.extServer = extServer;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getExtServer() {
        return extServer;
    }

    public boolean isMyTeam() {
        return myTeam;
    }

    public void setMyTeam(boolean myTeam) {
        this.myTeam = myTeam;
    }
}
