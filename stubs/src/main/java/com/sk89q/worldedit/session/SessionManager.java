package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for WorldEdit's session manager: one session per player name. */
public final class SessionManager {
    private final Map<String, LocalSession> sessions = new HashMap<>();

    public LocalSession findByName(String name) {
        return sessions.get(name);
    }

    public LocalSession getOrCreate(String name) {
        return sessions.computeIfAbsent(name, key -> new LocalSession());
    }
}
