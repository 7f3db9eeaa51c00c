package dev.lordalor.client;

import dev.lordalor.cui.CuiSelectionState;
import dev.lordalor.cui.CuiSnapshotConverter;
import dev.lordalor.selection.SelectionSnapshot;
import dev.lordalor.selection.SelectionSource;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

/**
 * Holds the live CUI state and the WE bridge. The HUD pipeline polls
 * {@link #capture(class_310)} each client tick; the snapshot is built from the latest
 * CUI packets (if any).
 */
@Environment(EnvType.CLIENT)
public final class SelectionProvider {
    private final CuiSelectionState cuiState;
    private final FabricWorldEditBridge localBridge = new FabricWorldEditBridge();

    public SelectionProvider(CuiSelectionState cuiState) {
        this.cuiState = cuiState;
    }

    /**
     * CUI packets take priority. The local bridge is consulted only when CUI is inactive and
     * WorldEdit is loaded.
     */
    public SelectionSnapshot capture(class_310 client) {
        if (cuiState.isActive()) {
            return CuiSnapshotConverter.toSnapshot(cuiState);
        }
        if (FabricLoader.getInstance().isModLoaded("worldedit")) {
            Optional<SelectionSnapshot> local = localBridge.capture(client);
            // A snapshot with source NONE counts as no selection, so the empty snapshot is
            // returned instead.
            if (local.isPresent() && local.get().source() != SelectionSource.NONE) {
                return local.get();
            }
        }
        // Never returns null, so the HUD can store the result directly.
        return SelectionSnapshot.empty();
    }
}
