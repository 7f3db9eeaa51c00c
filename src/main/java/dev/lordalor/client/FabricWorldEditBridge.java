/*
 * Builds a SelectionSnapshot from the local WorldEdit session registered under the player's name.
 * capture finds the session, takes the region selector for its selection world, and fills bounds
 * and volume only when the selector resolves to a region. Otherwise the snapshot carries
 * placeholder bounds and an in-progress status. The selector's information lines go into the
 * snapshot twice: as a raw list and wrapped in GenericDetails.
 */
package dev.lordalor.client;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.RegionSelector;

import dev.lordalor.selection.BlockPos;
import dev.lordalor.selection.GenericDetails;
import dev.lordalor.selection.SelectionSnapshot;
import dev.lordalor.selection.SelectionSource;
import dev.lordalor.selection.SelectionStatus;

import java.util.List;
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
     * Requires client.field_1724 to be non-null because it is dereferenced here; the tick in
     * WeSelectionHudClient checks that before a capture is reached.
     */
    public Optional<SelectionSnapshot> capture(class_310 client) {
        // Reads the player's session through WorldEdit's API; no session or no selection world
        // means no selection.
        LocalSession session = WorldEdit.getInstance().getSessionManager()
                .findByName(client.field_1724.method_5477().getString());
        if (session == null || session.getSelectionWorld() == null) {
            return Optional.empty();
        }
        RegionSelector selector = session.getRegionSelector(session.getSelectionWorld());
        List<String> info = selector.getInformationLines();
        // Placeholders for an unfinished selection: min and max are both the origin and a volume
        // of -1 marks the size as unknown.
        BlockPos min = BlockPos.of(0, 0, 0);
        BlockPos max = min;
        long volume = -1L;
        // This flag drives both the defined field and the status, and the catch below can reset it
        // to false.
        boolean defined = selector.isDefined();
        if (defined) {
            try {
                Region region = selector.getRegion();
                min = toBlockPos(region.getMinimumPoint());
                max = toBlockPos(region.getMaximumPoint());
                volume = region.getVolume();
            } catch (IncompleteRegionException ex) {
                // Defined but without a region: shown as in progress.
                defined = false;
            }
        }
        return Optional.of(new SelectionSnapshot(
                SelectionSource.LOCAL,
                selector.getTypeName(),
                defined ? SelectionStatus.COMPLETE : SelectionStatus.IN_PROGRESS,
                min,
                max,
                defined,
                volume,
                info,
                new GenericDetails(info)
        ));
    }

    /**
     * Copies WorldEdit's vector into the mod's own BlockPos one component at a time.
     */
    private static BlockPos toBlockPos(BlockVector3 vector) {
        return BlockPos.of(vector.x(), vector.y(), vector.z());
    }
}
