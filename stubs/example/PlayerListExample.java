// Does the host's part: draws player-list rows as Minecraft with the mixin woven in would.
package example;

import com.example.mixin.PlayerListHudMixin;
import com.mojang.authlib.GameProfile;
import java.lang.reflect.Method;
import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class PlayerListExample {
    public static class_2561 render(String name) throws Exception {
        class_640 entry = new class_640(new GameProfile(name));
        CallbackInfoReturnable<class_2561> cir = new CallbackInfoReturnable<>("method_1918", true, new class_355().method_1918(entry));
        // As the woven code does at RETURN
        Method handler = PlayerListHudMixin.class.getDeclaredMethod("statsreader$appendStat", class_640.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        handler.invoke(new PlayerListHudMixin(), entry, cir);
        return cir.getReturnValue();
    }

    public static void main(String[] args) throws Exception {
        for (int frame = 0; frame < 2; frame++) {
            // Frame 0 draws at once, and frame 1 draws after 1 s, when fetches may have filled the
            // cache.
            Thread.sleep(frame * 1000);
            for (String name : args) System.out.println(render(name));
        }
    }
}
