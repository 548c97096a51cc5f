// Stand-in for the NetEase NIM SDK's TeamService: teams and their members kept in memory.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamService {
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final List<TeamMember> members = new ArrayList<>();

    /** What the server's team sync would bring: a team and its members. */
    public void saveTeam(Team team, List<TeamMember> teamMembers) {
        teams.put(team.getId(), team);
        members.removeIf(m -> m.getTid().equals(team.getId()));
        members.addAll(teamMembers);
    }

    public Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    public List<Team> queryTeamListBlock() {
        return new ArrayList<>(teams.values());
    }

    public List<TeamMember> queryMemberList(String teamId) {
        List<TeamMember> list = new ArrayList<>();
        for (TeamMember member : members) if (member.getTid().equals(teamId)) list.add(member);
        return list;
    }

    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        for (TeamMember member : queryMemberList(teamId)) if (member.getAccount().equals(account)) return member;
        return null;
    }
}
