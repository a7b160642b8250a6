package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.util.UUID;

/** Stand-in for authlib's game profile (not Mojang's code). */
public record GameProfile(UUID id, String name, PropertyMap properties) {
}
