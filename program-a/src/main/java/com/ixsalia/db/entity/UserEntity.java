package com.ixsalia.db.entity;

import com.ixsalia.ui.dialog.EntitySelectDialog;

/**
 * One row of T_USER: the user's id, name, phone, role and stored password. The name falls back to the phone
 * where it is empty. Entries that stand for "all users" carry id 0.
 */
public class UserEntity implements EntitySelectDialog.ISelectItemEntity {
    private long ID;
    private String name;
    private String phone;
    private long role;
    private String passWord;

    public UserEntity(long ID, String name) {
        this(ID, name, "", 0, "");
    }

    public UserEntity(long ID, String name, String phone, long role, String passWord) {
        this.ID = ID;
        this.name = name;
        this.phone = phone;
        this.role = role;
        this.passWord = passWord;
    }

    public long getID() {
        return ID;
    }

    public String getName() {
        return name == null || name.length() == 0 ? phone : name;
    }

    public String getPhone() {
        return phone;
    }

    public long getRole() {
        return role;
    }

    /** The stored password (MD5 hex). */
    public String getPassWord() {
        return passWord;
    }

    @Override
    public long getIdOfItem() {
        return ID;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return getName();
    }

    @Override
    public CharSequence getTextOfTextView() {
        return getName();
    }
}
