package com.fennenex.data.user;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Mezcla el usuario recien recibido con el anterior: lo que la respuesta no trae (campos a null)
 * se conserva del usuario anterior.
 */
public class UserUpdater {
    private User oldUser;
    private User newUser;

    public UserUpdater(User oldUser, User newUser) {
        this.oldUser = oldUser;
        this.newUser = newUser;
    }

    public User getMixedUser() {
        if (oldUser == null)
            return newUser;
        if (newUser == null)
            return oldUser;

        for (Field field : User.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive())
                continue;
            try {
                field.setAccessible(true);
                if (field.get(newUser) == null)
                    field.set(newUser, field.get(oldUser));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return newUser;
    }
}
