/*
 * Cancels class_2346's method_9588 before any of its code runs whenever
 * MaikuraBuildToolsMod.isFixedFallingPosition reports the given world and position as fixed. For
 * every other position the method proceeds unchanged.
 */
package jp.valtevik.maikurabuildtools.mixin;

import jp.valtevik.maikurabuildtools.MaikuraBuildToolsMod;

import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2346.class)
public class FallingBlockMixin {

    /**
     * Injecting at HEAD with cancellable lets ci.cancel() skip the whole target body for that one
     * call.
     */
    @Inject(method = "method_9588", at = @At("HEAD"), cancellable = true)
    private void maikurabuildtools$cancelFallingWhenFixed(class_2680 state, class_3218 world, class_2338 pos, class_5819 random, CallbackInfo ci) {
        if (MaikuraBuildToolsMod.isFixedFallingPosition(world, pos)) {
            ci.cancel();
        }
    }
}
