/* Stand-in for authlib's profile property (not Mojang's code). */
package com.mojang.authlib.properties;

public record Property(String name, String value) {
}
