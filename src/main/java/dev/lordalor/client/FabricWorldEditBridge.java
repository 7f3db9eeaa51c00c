package dev.lordalor.client;

import dev.lordalor.selection.SelectionSnapshot;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Fallback source for a local WorldEdit selection when WorldEditCUI isn't
 * talking to us.
 */
@Environment(EnvType.CLIENT)
public final class FabricWorldEditBridge {
    /**
     * Callers treat an empty result as no selection and fall through to the empty snapshot.
     */
    public Optional<SelectionSnapshot> capture(class_310 client) {
        // Not implemented yet; always reports no selection.
        return Optional.empty();
    }
}
