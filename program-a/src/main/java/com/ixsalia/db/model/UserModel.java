package com.ixsalia.db.model;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.UserEntity;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shop's users (T_USER). Lists are ordered by id; "all" entries (id 0) come first where the
 * caller asks for them.
 */
public class UserModel extends SqlModel {

    public UserModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_USER");
        setIdFieldName("_id");
        try {
            tableInfo.put(FIELD_NAMES, "_id,nShopID,sUserName,sUserPhone,sUserPassword,nUserRole,sIsActive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ArrayList<UserEntity> readUsers(String where, String... args) {
        ArrayList<UserEntity> users = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("select _id, sUserName, sUserPhone, nUserRole, sUserPassword from t_user where " + where
                + " order by _id", args);
        try {
            while (cursor.moveToNext()) {
                users.add(new UserEntity(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                        cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    /** The users of this shop. */
    public ArrayList<UserEntity> getUserList() {
        return readUsers("nShopID = ?", getShopID());
    }

    /** The users of this shop; with withAll an "all users" entry (id 0) first. */
    public ArrayList<UserEntity> getUsers(boolean withAll) {
        ArrayList<UserEntity> users = new ArrayList<>();
        if (withAll) {
            users.add(new UserEntity(0, mContext.getString(R.string.pos_all_user)));
        }
        users.addAll(getUserList());
        return users;
    }

    /** The users who can be named as shopping guide; with withAll an entry (id 0) named allText first. */
    public ArrayList<UserEntity> getGuideUsers(boolean withAll, String allText) {
        ArrayList<UserEntity> users = new ArrayList<>();
        if (withAll) {
            users.add(new UserEntity(0, allText));
        }
        users.addAll(getUserList());
        return users;
    }

    /** The users of this shop with this id. */
    public ArrayList<UserEntity> getUsersById(String userId) {
        return readUsers("nShopID = ? and _id = ?", getShopID(), userId);
    }

    public ArrayList<UserEntity> queryUsers(String userId) {
        return getUsersById(userId);
    }

    /** The users of this shop as maps with "id", "name" and "phone". */
    public ArrayList<HashMap<String, String>> queryUsers() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (UserEntity user : getUserList()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(user.getID()));
            map.put("name", user.getName());
            map.put("phone", user.getPhone());
            list.add(map);
        }
        return list;
    }
}
