/* Stand-in for authlib's profile property map (not Mojang's code). */
package com.mojang.authlib.properties;

import com.google.common.collect.Multimap;

public record PropertyMap(Multimap<String, Property> properties) {
}
