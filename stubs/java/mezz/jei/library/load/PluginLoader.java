// Stand-in for JEI's PluginLoader (mezz.jei.library.load): host side that runs a plugin's registrations and records them for tests.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.handlers.IGhostIngredientHandler;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PluginLoader {
    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final Map<Class<?>, IGhostIngredientHandler<?>> ghostIngredientHandlers = new LinkedHashMap<>();
    private final IGuiHelper guiHelper = new GuiHelper();
    private final IJeiHelpers jeiHelpers = () -> guiHelper;

    public PluginLoader() {
    }

    public void load(IModPlugin plugin) {
        // Only these four registration steps are run, unlike JEI, which also calls a plugin's
        // other hooks such as registerItemSubtypes, registerRecipeTransferHandlers and
        // onRuntimeAvailable.
        plugin.registerCategories(new IRecipeCategoryRegistration() {
            @Override
            public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
                Collections.addAll(categories, recipeCategories);
            }

            @Override
            public IJeiHelpers getJeiHelpers() {
                return jeiHelpers;
            }
        });
        plugin.registerRecipes(new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
                recipes.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(list);
            }
        });
        plugin.registerRecipeCatalysts((ingredient, recipeTypes) -> {
            for (RecipeType<?> recipeType : recipeTypes) {
                catalysts.computeIfAbsent(recipeType, k -> new ArrayList<>()).add(ingredient);
            }
        });
        plugin.registerGuiHandlers(new IGuiHandlerRegistration() {
            @Override
            public <T extends Screen> void addGhostIngredientHandler(Class<? extends T> guiClass, IGhostIngredientHandler<T> handler) {
                ghostIngredientHandlers.put(guiClass, handler);
            }
        });
    }

    public List<IRecipeCategory<?>> getCategories() {
        return Collections.unmodifiableList(categories);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> recipeType) {
        return Collections.unmodifiableList((List<T>) recipes.getOrDefault(recipeType, List.of()));
    }

    public List<ItemStack> getCatalysts(RecipeType<?> recipeType) {
        return Collections.unmodifiableList(catalysts.getOrDefault(recipeType, List.of()));
    }

    public Map<Class<?>, IGhostIngredientHandler<?>> getGhostIngredientHandlers() {
        return Collections.unmodifiableMap(ghostIngredientHandlers);
    }

    public IGuiHelper getGuiHelper() {
        return guiHelper;
    }

    public <T> List<RecipeSlotBuilder> layout(IRecipeCategory<T> category, T recipe) {
        List<RecipeSlotBuilder> slots = new ArrayList<>();
        category.setRecipe((role, x, y) -> {
            RecipeSlotBuilder slot = new RecipeSlotBuilder(role, x, y);
            slots.add(slot);
            return slot;
        }, recipe, new IFocusGroup() {
        });
        return slots;
    }

    private static final class GuiHelper implements IGuiHelper {
        @Override
        public IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) {
            // The resource location, u and v are ignored and nothing is ever drawn, unlike JEI,
            // which draws that region of the texture.
            return new BlankDrawable(width, height);
        }

        @Override
        public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
            // Always a blank 16 by 16 drawable, unlike JEI, where this drawable renders the
            // ingredient itself.
            return new BlankDrawable(16, 16);
        }

        @Override
        public IDrawableStatic createBlankDrawable(int width, int height) {
            return new BlankDrawable(width, height);
        }
    }

    private record BlankDrawable(int width, int height) implements IDrawableStatic {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
        }
    }
}
