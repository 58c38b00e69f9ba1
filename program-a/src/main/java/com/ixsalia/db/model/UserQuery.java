package com.ixsalia.db.model;

import android.content.Context;

import com.ixsalia.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shop's cashiers as rows for the report filters: "id", "name" and "phone" of each user of
 * this shop (T_USER), ordered by id.
 */
public class UserQuery extends UserModel {

    public UserQuery(Context context) {
        super(context);
    }

    public ArrayList<HashMap<String, String>> queryUserList() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (UserEntity user : getUserList()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("id", String.valueOf(user.getID()));
            row.put("name", user.getName());
            row.put("phone", user.getPhone());
            rows.add(row);
        }
        return rows;
    }
}
