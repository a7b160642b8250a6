package com.mojang.authlib.properties;

/** Stand-in for authlib's profile property (not Mojang's code). */
public record Property(String name, String value) {
}
