/*
 * Gives Mod Menu a settings screen whose buttons flip or cycle static settings held by
 * MaikuraBuildToolsMod. Each button handler first writes the new value through a setter, then
 * rebuilds its label from the matching getter, so the label shows the value that was stored. The
 * done button and method_25419 both return to the screen that opened this one.
 */
package jp.valtevik.maikurabuildtools;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MaikuraBuildToolsModMenu implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Mod Menu passes in the screen that is currently open, and the new screen returns to it
		// on close.
		return parent -> new BuildToolsConfigScreen(parent);
	}

	private static class BuildToolsConfigScreen extends class_437 {
		private final class_437 parent;

		protected BuildToolsConfigScreen(class_437 parent) {
			super(class_2561.method_43470("Maikura Build Tools 設定"));
			this.parent = parent;
		}

		@Override
		protected void method_25426() {
			// Buttons are 260 wide and centred. With a width of 854, centerX is 427 and x is 297.
			// The rows start at y 58 and are spaced 24 apart.
			int centerX = this.field_22789 / 2;
			int y = 58;
			int buttonWidth = 260;
			int buttonHeight = 20;
			int x = centerX - buttonWidth / 2;
			int gap = 24;

			// The four ON/OFF toggles work the same way: read the current flag, store its
			// negation, then relabel from the getter.
			this.method_37063(class_4185.method_46430(enabledText("Build Tools 全体", MaikuraBuildToolsMod.isModEnabled()), button -> {
				MaikuraBuildToolsMod.setEnabled(!MaikuraBuildToolsMod.isModEnabled());
				button.method_25355(enabledText("Build Tools 全体", MaikuraBuildToolsMod.isModEnabled()));
			}).method_46434(x, y, buttonWidth, buttonHeight).method_46431());

			this.method_37063(class_4185.method_46430(enabledText("建築調整の杖", MaikuraBuildToolsMod.isBuildingWandEnabled()), button -> {
				MaikuraBuildToolsMod.setBuildingWandEnabled(!MaikuraBuildToolsMod.isBuildingWandEnabled());
				button.method_25355(enabledText("建築調整の杖", MaikuraBuildToolsMod.isBuildingWandEnabled()));
			}).method_46434(x, y + gap, buttonWidth, buttonHeight).method_46431());

			this.method_37063(class_4185.method_46430(enabledText("光輝制御の杖", MaikuraBuildToolsMod.isLuminousWandEnabled()), button -> {
				MaikuraBuildToolsMod.setLuminousWandEnabled(!MaikuraBuildToolsMod.isLuminousWandEnabled());
				button.method_25355(enabledText("光輝制御の杖", MaikuraBuildToolsMod.isLuminousWandEnabled()));
			}).method_46434(x, y + gap * 2, buttonWidth, buttonHeight).method_46431());

			this.method_37063(class_4185.method_46430(enabledText("時空操作の杖", MaikuraBuildToolsMod.isTimespaceWandEnabled()), button -> {
				MaikuraBuildToolsMod.setTimespaceWandEnabled(!MaikuraBuildToolsMod.isTimespaceWandEnabled());
				button.method_25355(enabledText("時空操作の杖", MaikuraBuildToolsMod.isTimespaceWandEnabled()));
			}).method_46434(x, y + gap * 3, buttonWidth, buttonHeight).method_46431());

			// The extra 8 pixels separate the display and radius rows from the toggle rows above.
			// This puts them at y 162 and 186.
			this.method_37063(class_4185.method_46430(blockInfoText(), button -> {
				MaikuraBuildToolsMod.setBlockInfoDetailed(!MaikuraBuildToolsMod.isBlockInfoDetailed());
				button.method_25355(blockInfoText());
			}).method_46434(x, y + gap * 4 + 8, buttonWidth, buttonHeight).method_46431());

			this.method_37063(class_4185.method_46430(clearRadiusText(), button -> {
				int current = MaikuraBuildToolsMod.getClearLightRadius();
				// The radius steps 16 → 32 → 64 → 128 → 16. A value below 16 jumps to 16. Any
				// other value, such as 20 or 200, also falls back to 16.
				int next = current < 16 ? 16 : current == 16 ? 32 : current == 32 ? 64 : current == 64 ? 128 : 16;
				MaikuraBuildToolsMod.setClearLightRadius(next);
				button.method_25355(clearRadiusText());
			}).method_46434(x, y + gap * 5 + 8, buttonWidth, buttonHeight).method_46431());

			// The done button is pinned 36 pixels above the bottom edge, independent of the rows
			// above.
			this.method_37063(class_4185.method_46430(class_2561.method_43470("完了"), button -> this.method_25419())
					.method_46434(centerX - 100, this.field_22790 - 36, 200, 20)
					.method_46431());
		}

		/**
		 * Produces labels such as "name: ON" or "name: OFF".
		 */
		private class_2561 enabledText(String name, boolean enabled) {
			return class_2561.method_43470(name + ": " + (enabled ? "ON" : "OFF"));
		}

		private class_2561 blockInfoText() {
			return class_2561.method_43470("ブロック情報表示: " + (MaikuraBuildToolsMod.isBlockInfoDetailed() ? "詳細" : "簡易"));
		}

		private class_2561 clearRadiusText() {
			return class_2561.method_43470("光源削除距離: " + MaikuraBuildToolsMod.getClearLightRadius());
		}

		@Override
		public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
			// The parent draw runs first, so the title and the grey hint line are painted on top
			// at y 24 and 42.
			super.method_25394(context, mouseX, mouseY, delta);
			context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 24, 0xFFFFFF);
			context.method_27534(this.field_22793, class_2561.method_43470("設定は config/maikurabuildtools.properties に保存されます"), this.field_22789 / 2, 42, 0xA0A0A0);
		}

		@Override
		public void method_25419() {
			this.field_22787.method_1507(parent);
		}
	}

}
