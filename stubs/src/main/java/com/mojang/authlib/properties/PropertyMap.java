package com.mojang.authlib.properties;

import com.google.common.collect.Multimap;

/** Stand-in for authlib's profile property map (not Mojang's code). */
public record PropertyMap(Multimap<String, Property> properties) {
}
