/*
 * Groups a department's id, name and number with a list of Department_list member records; fields
 * are package-private and have no accessors.
 */
package com.teldelio.gtds.bean.newbean;

import java.util.List;

public class FriendInfo {

    String department_id;
    String department_name;
    String department_num;
    List<Department_list> department_list;



    /**
     * Non-static inner class, so each instance needs an enclosing FriendInfo to be created.
     */
    class Department_list{

        String status;
        String id;
        String username;
        String password;
        String pwdhash;
        String nickname;
        String dept;
        String position;
        String comid;

    }
}
