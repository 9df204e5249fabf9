/*
 * Server reply read after a class join or leave; studentNum arrives as text.
 */
package com.torsadex.familyeducation.response;

/**
 * The answer to joining or leaving: whether the user is a member now, and how many are.
 */
public class ClassJoinMembersResponse {
    public boolean isMember;
    public String studentNum;
}
