/* Stand-in for DataFixerUpper's serialization format (not Mojang's code); JSON is the only one. */
package com.mojang.serialization;

public interface DynamicOps<T> {
}
