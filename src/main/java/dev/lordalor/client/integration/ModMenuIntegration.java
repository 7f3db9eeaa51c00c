/*
 * Hands Mod Menu this mod's config screen factory, so the settings screen opens from the mod list.
 */
package dev.lordalor.client.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.lordalor.client.config.ModConfigScreenFactory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference fits ConfigScreenFactory, taking the parent screen.
        return ModConfigScreenFactory::create;
    }
}
