package pj.inventorybinds.ru.gui;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.mojang.serialization.JsonOps;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.ResolvableProfile;

import pj.inventorybinds.ru.InventoryBinds;
import pj.inventorybinds.ru.config.buttons.ButtonJson;

/**
 * Stateless helpers for placing, hit-testing and drawing bind buttons and their icons.
 */
public final class BindRenderer {

	public static final int BUTTON_SIZE = 18;
	public static final int SETTINGS_SIZE = 9;

	public static final int ICON_INSET = 1;

	public static final Identifier BUTTON_TEXTURE = InventoryBinds.id("textures/gui/button_empty.png");
	public static final Identifier SETTINGS_TEXTURE = InventoryBinds.id("textures/gui/button_settings.png");

	public static final String STACK_PREFIX = "stack:";

	private BindRenderer() {
	}

	/**
	 * Абсолютная X-координата кнопки на экране: левый край GUI плюс смещение x.
	 * При правой привязке {@code anchor_right=true} x отсчитывается от правого края
	 * GUI — задаётся через {@code + guiWidth}.
	 */
	public static int worldX(ButtonJson bind, int guiLeft, int guiWidth) {
		// Example: guiLeft 100, guiWidth 176, x -20 with right anchoring gives 256.
		return guiLeft + bind.getX() + (bind.isAnchorRight() ? guiWidth : 0);
	}

	/**
	 * Вертикальный аналог {@link #worldX(ButtonJson, int, int)}: абсолютная Y-координата
	 * кнопки, с учётом {@code anchor_bottom} (нижняя привязка).
	 */
	public static int worldY(ButtonJson bind, int guiTop, int guiHeight) {
		return guiTop + bind.getY() + (bind.isAnchorBottom() ? guiHeight : 0);
	}

	/**
	 * Попадание курсора в кнопку {@code BUTTON_SIZE×BUTTON_SIZE} (полуинтервал
	 * {@code [x, x + size)×[y, y + size)} — у левой/верхней грани включительно, у
	 * правой/нижней нет).
	 */
	public static boolean isOver(int x, int y, double mouseX, double mouseY) {
		return isOver(x, y, BUTTON_SIZE, mouseX, mouseY);
	}

	/**
	 * Версия с произвольным размером — та же проверка полуинтервала.
	 */
	public static boolean isOver(int x, int y, int size, double mouseX, double mouseY) {
		// Example: x 10, size 18. mouseX 27.9 is inside, 28 is outside.
		return mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
	}

	/**
	 * Рисует фон кнопки. Текстура лежит вертикальным двухкадровым тайлом 18×36
	 * (нормальное и hover). Кадр выбирается по {@code hovered} смещением
	 * v-позиции: {@code v = hovered ? 18 : 0}.
	 */
	public static void drawBackground(GuiGraphicsExtractor g, Identifier texture, int x, int y, boolean hovered) {
		int v = hovered ? BUTTON_SIZE : 0;
		// The texture is 18×36. A hovered button takes rows 18–35.
		g.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0, v, BUTTON_SIZE, BUTTON_SIZE, BUTTON_SIZE, BUTTON_SIZE * 2);
	}

	/**
	 * Рисует фон кнопки произвольного размера из двухкадровой текстуры
	 * (нормальное сверху, hover снизу со смещением {@code height}).
	 */
	public static void drawBackgroundSetting(GuiGraphicsExtractor g, Identifier texture, int x, int y, int width, int height, int textureWidth, int textureHeight, boolean hovered) {
		int v = hovered ? height : 0;
		g.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0, v, width, height, textureWidth, textureHeight);
	}

	/**
	 * Рисует кнопку с иконкой: сначала фон через {@link #drawBackground}, затем иконку
	 * 16×16 со смещением {@link #ICON_INSET} (1 px внутри рамки).
	 */
	public static void drawBind(GuiGraphicsExtractor g, ButtonJson bind, int x, int y, boolean hovered) {
		drawBackground(g, BUTTON_TEXTURE, x, y, hovered);
		drawIcon(g, bind, x + ICON_INSET, y + ICON_INSET);
	}

	/**
	 * Рисует 16×16 иконку бинда. Стратегия:
	 * <ol>
	 *   <li>если {@link ButtonJson#getItemId()} — URL, берём текстуру по URL
	 *       из {@link DynTextureManager}; если её нет и URL не помечен как failed — не
	 *       рисуем ничего;</li>
	 *   <li>иначе — разрешаем стак через {@link #resolveIcon(ButtonJson)} и
	 *       рисуем через {@link GuiGraphicsExtractor#item};</li>
	 *   <li>если URL помечен как failed или стак пустой — рисуем {@code "?"} (текст по центру).</li>
	 * </ol>
	 */
	public static void drawIcon(GuiGraphicsExtractor g, ButtonJson bind, int x, int y) {
		String id = bind.getItemId();

		// URL ids never reach resolveIcon. While a texture is still loading, nothing is drawn, so
		// "?" appears only after the URL has failed.
		if (DynTextureManager.isUrl(id)) {
			Identifier texture = DynTextureManager.get(id);
			if (texture != null) {
				g.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0, 0, 16, 16, 16, 16);
				return;
			}
			if (!DynTextureManager.isFailed(id)) {

				return;
			}
		} else {
			ItemStack stack = resolveIcon(bind);
			if (!stack.isEmpty()) {
				g.item(stack, x, y);
				return;
			}
		}

		// x + 1 + 7 is x + 8, the horizontal center of the 16 px icon area. y sits 4 px lower.
		g.centeredText(Minecraft.getInstance().font, "?", x + ICON_INSET + 7, y + ICON_INSET + 3, 0xFFFFFFFF);
	}

	/**
	 * Рисует рамку кнопки настроек 9×9 с hover-подсветкой — тот же принцип, что и
	 * {@link #drawBind}, только без иконки.
	 */
	public static void drawSettingsButton(GuiGraphicsExtractor g, int x, int y, boolean hovered) {
		drawBackgroundSetting(g, SETTINGS_TEXTURE, x, y, SETTINGS_SIZE, SETTINGS_SIZE, SETTINGS_SIZE, SETTINGS_SIZE * 2, hovered);
	}

	/**
	 * Кодирует стак для {@link ButtonJson#getItemId()}: {@code stack:} + компактный
	 * ({@code count=1}) JSON через {@link ItemStack#CODEC}. Возвращает
	 * {@code minecraft:air} для пустого стака; если кодек недоступен (нет
	 * подключения к серверу — кодек реестрозависимый) или кодирование упало —
	 * возвращает id предмета.
	 */
	public static String encodeStack(ItemStack stack) {
		if (stack == null || stack.isEmpty()) {
			return "minecraft:air";
		}
		try {
			HolderLookup.Provider registries = registryAccess();
			if (registries != null) {
				// The count is forced to 1 so the stack size never ends up in the stored icon.
				ItemStack icon = stack.copyWithCount(1);
				RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
				JsonElement json = ItemStack.CODEC.encodeStart(ops, icon).getOrThrow();
				return STACK_PREFIX + json;
			}
		} catch (Exception e) {
			InventoryBinds.LOGGER.warn("Failed to serialize held item icon", e);
		}

		// This fallback keeps only the item id. All components on the stack are lost.
		Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		return id.toString();
	}

	/**
	 * Обратное {@link #encodeStack(ItemStack)}: разворачивает {@code stack:}-префикс
	 * через {@link ItemStack#CODEC}. При любой ошибке (битый JSON, нет подключения в
	 * момент парсинга, модded-стак без соответствующего мода) возвращает
	 * {@link ItemStack#EMPTY} — рисовальщик трактует это как "нет иконки".
	 */
	private static ItemStack decodeStack(String id) {
		try {
			HolderLookup.Provider registries = registryAccess();
			if (registries == null) {
				return ItemStack.EMPTY;
			}
			RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
			// Strips "stack:" (6 characters). Malformed JSON throws, and the catch below turns
			// that into EMPTY.
			JsonElement json = JsonParser.parseString(id.substring(STACK_PREFIX.length()));
			// A failed decode becomes EMPTY through result() and does not throw.
			return ItemStack.CODEC.parse(ops, json).result().orElse(ItemStack.EMPTY);
		} catch (Exception e) {
			return ItemStack.EMPTY;
		}
	}

	/**
	 * Берёт registry-access из активного клиентского подключения. Возвращает
	 * {@code null}, если клиент не подключён к серверу — кодеки реестра в этом
	 * состоянии недоступны.
	 */
	private static HolderLookup.Provider registryAccess() {
		Minecraft mc = Minecraft.getInstance();
		ClientPacketListener connection = mc.getConnection();
		return connection != null ? connection.registryAccess() : null;
	}

	/**
	 * Разрешает {@link ItemStack}, который нужно нарисовать на кнопке: либо декодит
	 * {@code stack:}-префикс, либо {@code skull:}-формат (голова
	 * {@code PLAYER_HEAD} + {@code PROFILE} с URL текстуры), либо парсит
	 * {@code id::cmd} / голый {@code id} (с записью {@code cmd} в
	 * {@link DataComponents#CUSTOM_MODEL_DATA}, если он не пустой). Возвращает
	 * {@link ItemStack#EMPTY} на любых ошибках.
	 */
	public static ItemStack resolveIcon(ButtonJson bind) {
		String id = bind.getItemId();

		if (id.startsWith(STACK_PREFIX)) {
			return decodeStack(id);
		}

		if (id.startsWith("skull:")) {
			// Whatever follows "skull:" is appended to the texture URL as is, without any check.
			String texture = "https://textures.minecraft.net/texture/" + id.substring("skull:".length());
			String json = """
					{
					  "textures": {
					    "SKIN": {
					      "url": "%s"
					    }
					  }
					}
					""".formatted(texture);
			String base64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));

			ItemStack stack = new ItemStack(Items.PLAYER_HEAD);
			Multimap<String, Property> map = HashMultimap.create();
			map.put("textures", new Property("textures", base64));
			// The UUID is derived from the encoded texture, so the same skull id always gives the
			// same UUID. The name is empty.
			GameProfile profile = new GameProfile(
					UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)),
					"",
					new PropertyMap(map)
			);
			stack.set(DataComponents.PROFILE, ResolvableProfile.createResolved(profile));
			return stack;
		}

		String itemPart = id;
		String cmd = null;
		// Only the first "::" splits the id. The part after it is trimmed and the item part is
		// not. Example: "diamond::5" gives minecraft:diamond with value "5".
		int sep = id.indexOf("::");
		if (sep >= 0) {
			itemPart = id.substring(0, sep);
			cmd = id.substring(sep + 2).trim();
		}

		try {
			// A bare id gets the "minecraft" namespace. An unparsable id throws and is caught
			// below as EMPTY.
			String full = itemPart.contains(":") ? itemPart : "minecraft:" + itemPart;
			Optional<Item> item = BuiltInRegistries.ITEM.getOptional(Identifier.parse(full));
			if (item.isEmpty()) {
				return ItemStack.EMPTY;
			}
			ItemStack stack = new ItemStack(item.get());
			// "diamond::" gives an empty value, so a plain item is returned.
			if (cmd != null && !cmd.isEmpty()) {
				applyCustomModelData(stack, cmd);
			}
			return stack;
		} catch (Exception e) {
			return ItemStack.EMPTY;
		}
	}

	/**
	 * Кладёт строку {@code value} в {@link DataComponents#CUSTOM_MODEL_DATA} стака.
	 * Если строка парсится как {@code float}, дополнительно пишет её в список
	 * {@code floats}.
	 */
	private static void applyCustomModelData(ItemStack stack, String value) {
		List<Float> floats = new ArrayList<>();
		try {
			// The string is always stored. The float list stays empty when the value is not
			// numeric. Example: "1.5" gives floats [1.5] and strings ["1.5"].
			floats.add(Float.parseFloat(value));
		} catch (NumberFormatException ignored) {
		}
		stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(floats, List.of(), List.of(value), List.of()));
	}
}
