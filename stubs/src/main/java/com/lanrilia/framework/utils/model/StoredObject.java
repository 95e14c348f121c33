/*
 * Stand-in for com.lanrilia.framework.utils.model.StoredObject, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.lanrilia.framework.utils.model;

import java.util.UUID;

public interface StoredObject {

    UUID getUuid();
}
