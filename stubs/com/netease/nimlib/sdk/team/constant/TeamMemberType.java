// Stand-in for the NetEase NIM SDK's TeamMemberType.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal, Owner, Manager
}
