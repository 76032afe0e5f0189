/*
 * Adds the stored avatar's path to the common response.
 */
package com.norterex.bike.model.User;

import com.norterex.bike.model.RespBase;

/**
 * Response of an avatar upload: the URL of the stored image.
 */
public class AvatarUploader extends RespBase {
    private String path;

    public String getPath() {
        return path;
    }
}
