/*
 * Converts the interface-layer permission snapshot into the service-layer PosAllPermissionBO. It
 * rebuilds two keyed maps: one of per-key role lists and one of per-key permission lists. Each
 * element is mapped one to one by a private helper. Keys and list order are preserved, a null list
 * becomes an empty list, and a null element stays a null entry in the output list.
 */
package com.sankuai.erp.permission.utils;

import android.support.v4.util.ArrayMap;

import com.sankuai.erp.permission.bean.PermissionTO;
import com.sankuai.erp.permission.bean.PosAllPermissionTO;
import com.sankuai.erp.permission.bean.RoleTO;
import com.sankuai.sjst.ceppm.auth.domain.PermissionRule;
import com.sankuai.sjst.ceppm.auth.domain.PosAllPermissionBO;
import com.sankuai.sjst.ceppm.auth.domain.AccountRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @方法主题：权限转换器,前后端对象转换
 */
public final class PermissionConverter {

    /**
     * 将接口层对象{@link PosAllPermissionTO}转换成服务层对象{@link PosAllPermissionBO}
     *
     * @param pos 接口层对象
     * @return 服务层对象
     */
    public static PosAllPermissionBO convert(PosAllPermissionTO pos) {
        // Both source maps must be non-null, since their entry sets are iterated directly; the
        // input object itself must not be null either.
        Map<Integer, List<RoleTO>> accountRoleVOMap = pos.getAccountRoleVOMap();
        Map<Integer, List<PermissionTO>> rolePermissionVOMap = pos.getRolePermissionVOMap();
        Map<Integer, List<AccountRole>> roleRuleMap = new ArrayMap<>();
        Map<Integer, List<PermissionRule>> permissionRuleMap = new ArrayMap<>();
        for (Map.Entry<Integer, List<RoleTO>> entry : accountRoleVOMap.entrySet()) {
            Integer key = entry.getKey();
            List<RoleTO> value = entry.getValue();
            List<AccountRole> list = new ArrayList<>();
            // A null role list for a key still produces that key with an empty list, so every
            // source key appears in the result.
            if (value != null) {
                for (int i = 0; i < value.size(); i++) {
                    // For example, {1: [a role with roleId 5 and type 2, null]} becomes {1: [an
                    // AccountRole built from 5 and 2, null]}, because convertRole returns null for
                    // a null element.
                    list.add(convertRole(value.get(i)));
                }

            }
            roleRuleMap.put(key, list);
        }
        for (Map.Entry<Integer, List<PermissionTO>> entry : rolePermissionVOMap.entrySet()) {
            Integer key = entry.getKey();
            List<PermissionTO> value = entry.getValue();
            List<PermissionRule> list = new ArrayList<>();
            if (value != null) {
                for (int i = 0; i < value.size(); i++) {
                    list.add(convertPermission(value.get(i)));
                }
            }
            // Same rule as the role map: keys are kept, and a null permission list becomes empty.
            // Each permission is reduced to its operation string.
            permissionRuleMap.put(key, list);
        }
        return new PosAllPermissionBO(roleRuleMap, permissionRuleMap);
    }

    /**
     * 将接口层对象{@link PermissionTO}转换为服务层{@link PermissionRule}对象
     *
     * @param source TO对象
     * @return 服务层对象
     */
    private static PermissionRule convertPermission(PermissionTO source) {
        if (source == null) {
            return null;
        }
        String permission = source.getOperation();
        return new PermissionRule(permission);
    }

    /**
     * 将接口层对象{@link RoleTO}转换为服务层{@link AccountRole}对象
     *
     * @param source TO对象
     * @return 服务层对象
     */
    private static AccountRole convertRole(RoleTO source) {
        if (source == null) {
            return null;
        }
        return new AccountRole(source.getRoleId(), source.getType());
    }
}
