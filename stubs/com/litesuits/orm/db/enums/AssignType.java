package com.litesuits.orm.db.enums;

/** Replacement for LiteOrm's key assignment types (not served). */
public enum AssignType {
    /** SQLite assigns the key on insert; it is written back into the object. */
    AUTO_INCREMENT
}
