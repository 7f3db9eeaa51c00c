package com.sk89q.worldedit;

import com.sk89q.worldedit.fabric.CuiPayload;
import com.sk89q.worldedit.session.SessionManager;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/** Stand-in for WorldEdit in the single-player game: its sessions, and its CUI channel. */
public final class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();

    private final SessionManager sessionManager = new SessionManager();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    /** WorldEdit's start: it registers the worldedit:cui payload types. */
    public static void onInitialize() {
        try {
            PayloadTypeRegistry.playS2C().register(CuiPayload.TYPE, CuiPayload.CODEC);
            PayloadTypeRegistry.playC2S().register(CuiPayload.TYPE, CuiPayload.CODEC);
        } catch (IllegalArgumentException ex) {
            // WorldEditCUI, started first, already serves the channel.
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
