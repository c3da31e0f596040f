/*
 * Draws a fixed 760×440 settings panel, scaled and centred in the window, with a sidebar of
 * categories and one of three content views: modules with their options, macros, or theme
 * settings. Each frame clears and rebuilds the clickable rectangles and slider areas while
 * drawing, so the input handlers always act on what was last rendered, in panel coordinates. Mouse
 * positions are mapped back through the same offset and scale that layout computes. Text input
 * goes to whichever field the focus string names, and edits write straight into the shared
 * TeltalioClient.CONFIG, which is saved after each change, on slider release and on closing.
 */
package dev.teltalio.gui;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.render.CustomCosmetics;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Keeps a parent screen to return to on close; all drawing and hit testing use unscaled panel
 * units from 0..W and 0..H.
 */
public final class TeltalioScreen extends class_437 {
    private final class_437 parent;
    /**
     * Click rectangle in panel units; the action runs when a press lands inside it.
     */
    private record Hit(int x, int y, int w, int h, Runnable action) {}
    /**
     * Drag area starting at x,y, w wide and 20 tall as tested on press; change receives a value
     * mapped linearly into min..max.
     */
    private record Slider(int x, int y, int w, double min, double max, DoubleConsumer change) {}
    private final List<Hit> hits = new ArrayList<>();
    private final List<Slider> sliders = new ArrayList<>();
    /**
     * Slider grabbed by the last press; it stays non-null until release, so drags keep adjusting
     * it even outside its area.
     */
    private Slider dragging;
    private double scale, ox, oy;
    /**
     * focus is "", "search", "name" or "action" and selects which text field receives typing.
     */
    private String category = "Visuals", selected = "trails", search = "", focus = "", status = "";
    /**
     * editMacro is the index of the macro being edited, or -1 when the editor adds a new one.
     */
    private int listScroll, settingsScroll, macroScroll, editMacro = -1;
    private boolean captureBind, captureMacro, selectAll;
    private String macroName = "Новый макрос", macroAction = "/spawn";
    /**
     * -1 means no key chosen; saving a macro rejects it.
     */
    private int macroKey = -1;
    private static final int W = 760;
    private static final int H = 440;

    public TeltalioScreen(class_437 parent) { super(class_2561.method_43470("Teltalio · Visual Studio")); this.parent = parent; }
    @Override public boolean method_25421() { return false; }
    /**
     * Left empty because render paints its own translucent backdrop over the whole window.
     */
    @Override public void method_25420(class_332 gui, int mouseX, int mouseY, float delta) {}

    // Fits the fixed-size panel into the window, never larger than the configured menu scale.
    private void layout() {
        // Example: a 854×480 window gives min(842/760, 468/440) = min(1.108, 1.064) = 1.064; with
        // menuScale 1.0 the scale is 1.0, ox = 47 and oy = 20.
        double fit = Math.min((field_22789 - 12d) / W, (field_22790 - 12d) / H);
        scale = Math.min(TeltalioClient.CONFIG.menuScale, fit);
        ox = (field_22789 - W * scale) / 2; oy = (field_22790 - H * scale) / 2;
    }

    @Override
    public void method_25394(class_332 gui, int sx, int sy, float delta) {
        layout();
        // Mouse position converted into panel units, so hover tests use the same numbers as the
        // drawing calls.
        double mx = (sx - ox) / scale, my = (sy - oy) / scale;
        // Cleared before anything is drawn; every hit and slider call below re-registers the
        // targets for this frame.
        hits.clear(); sliders.clear();
        gui.method_25294(0, 0, field_22789, field_22790, 0xAA08070E);
        gui.method_51448().pushMatrix(); gui.method_51448().translate((float) ox, (float) oy); gui.method_51448().scale((float) scale, (float) scale);
        int accent = Ui.accent();
        // Eight rectangles, each one unit wider per side, in a nearly transparent black; where
        // they overlap near the panel edge the alpha stacks into a soft shadow.
        for (int layer=8; layer>0; layer--) Ui.round(gui, -layer, -layer, W+layer*2, H+layer*2, 13, 0x06000000);
        Ui.round(gui, 0, 0, W, H, 10, 0xFF100F18);
        Ui.round(gui, 1, 1, 137, H-2, 9, 0xFF17141F);
        gui.method_25294(139, 15, 140, 425, Ui.LINE);

        Ui.small(gui, "D", 18, 18, accent, 2.7f);
        Ui.small(gui, "TELTALIO", 50, 20, Ui.TEXT, 1.65f);
        Ui.text(gui, "VISUAL STUDIO", 51, 40, Ui.MUTED);
        Ui.text(gui, "ТВОЁ ПРОСТРАНСТВО", 17, 76, 0xFF6E6583);
        String[] cats = {"Visuals","HUD","Cosmetics","Utilities","RV Helper","Макросы","Тема"};
        String[] codes = {"V","H","C","U","R","K","#"};
        for (int i=0; i<cats.length; i++) {
            String cat = cats[i]; int y = 98 + i * 36; boolean active = category.equals(cat), hover = Ui.inside(mx,my,10,y,120,29);
            if (active || hover) Ui.round(gui,9,y,122,29,5, active ? 0xFF302340 : 0xFF211C2C);
            if (active) Ui.round(gui,9,y+7,3,15,1,accent);
            Ui.text(gui, codes[i],21,y+10, active ? accent : Ui.MUTED);
            Ui.text(gui, cat,42,y+10, active ? Ui.TEXT : Ui.MUTED);
            // Switching category resets both scrolls, focus and key capture; for module categories
            // it selects the first module of that category, keeping the old selection if none
            // match, while Macros and Theme leave it untouched.
            hit(10,y,120,29,()->{category=cat;settingsScroll=0;listScroll=0;focus="";captureBind=false;captureMacro=false;if(!cat.equals("Макросы") && !cat.equals("Тема")) selected=TeltalioClient.CONFIG.modules.values().stream().filter(m->m.category.equals(cat)).findFirst().map(m->m.id).orElse(selected);});
        }
        Ui.round(gui,12,365,114,58,6,0xFF211A2E); Ui.text(gui,"Локальные эффекты",20,375,Ui.TEXT); Ui.small(gui,"Твой стиль. Твои цвета.",20,391,Ui.MUTED,0.83f); Ui.small(gui,"FABRIC  /  1.21.11",20,406,accent,0.8f);

        Ui.small(gui, category.equals("Тема") ? "Оформление" : category, 157, 19, Ui.TEXT, 1.65f);
        Ui.text(gui, "TeltalioVisuals  /  Настрой игру под себя", 158, 42, Ui.MUTED);
        Ui.button(gui,"HUD",621,19,55,Ui.inside(mx,my,621,19,55,23)); hit(621,19,55,23,()->field_22787.method_1507(new HudEditorScreen(this)));
        Ui.button(gui,"×",713,19,29,Ui.inside(mx,my,713,19,29,23)); hit(713,19,29,23,this::method_25419);
        gui.method_25294(155,61,744,62,Ui.LINE);

        // Only one content view draws per frame, so only its targets exist for input.
        if (category.equals("Макросы")) renderMacros(gui,mx,my);
        else if (category.equals("Тема")) renderTheme(gui,mx,my);
        else renderModules(gui,mx,my);
        // A non-empty status message replaces the key-hint line.
        Ui.text(gui, status.isEmpty()?"RShift · меню     H · редактор HUD     Esc · сохранить и закрыть":status,158,421,Ui.MUTED);
        // Pairs with the pushMatrix above; everything between was drawn in panel units.
        gui.method_51448().popMatrix();
    }

    private void renderModules(class_332 g, double mx, double my) {
        TeltalioConfig c = TeltalioClient.CONFIG; int accent=Ui.accent();
        // The placeholder shows only when the query is empty and the box is not focused; a
        // trailing underscore marks focus.
        Ui.round(g,156,74,282,27,5, focus.equals("search")?0xFF30263E:0xFF211C2D); Ui.text(g,search.isEmpty()&&!focus.equals("search")?"Поиск функций...":search+(focus.equals("search")?"_":""),167,84,Ui.MUTED); hit(156,74,282,27,()->{focus="search";selectAll=false;});
        // Case-insensitive match against name and description joined by a space, using
        // Locale.ROOT; a blank query keeps every module in the category.
        List<TeltalioConfig.Module> list=c.modules.values().stream().filter(m->m.category.equals(category)&&(search.isBlank()||(m.name+" "+m.description).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))).toList();
        // Each row takes 58 units and the view shows 300, so eight modules allow 8*58-300 = 164
        // units of scroll; clamping here also pulls the offset back when a search shrinks the
        // list.
        listScroll=Math.clamp(listScroll,0,Math.max(0,list.size()*58-300)); clip(g,154,107,440,407);
        // Rows only take clicks while fully inside the clipped list area.
        for (int i=0;i<list.size();i++){ TeltalioConfig.Module m=list.get(i); int y=109+i*58-listScroll; if(y<58||y>407)continue; boolean on=m.id.equals(selected); Ui.round(g,156,y,282,51,7, on?0xFF2B233A:(Ui.inside(mx,my,156,y,282,51)?0xFF25202E:0xFF1B1725)); if(on)Ui.round(g,156,y+12,3,27,1,accent); Ui.text(g,m.name,170,y+11,Ui.TEXT); Ui.small(g,m.description,170,y+30,Ui.MUTED,0.78f); Ui.toggle(g,398,y+10,m.enabled,TeltalioClient.color(m.id));
            // The toggle box starts at 390 and the row box ends at 388, so the two targets never
            // overlap.
            if(y>=107&&y+51<=407){hit(390,y,48,29,()->{m.enabled=!m.enabled;c.save();});hit(156,y,232,51,()->{selected=m.id;settingsScroll=0;captureBind=false;focus="";});}
        }
        // method_44380 closes the clip opened above. The thumb travels 250 units: with listScroll
        // 82 of 164 it sits at 109 + 0.5*250 = 234.
        g.method_44380(); if(list.isEmpty())Ui.text(g,"Ничего не найдено",174,140,Ui.MUTED); if(list.size()*58>300)Ui.round(g,441,109+(int)(listScroll/(double)(list.size()*58-300)*250),2,46,1,accent);

        // Stops here if the selected id names no module; the list clip is already closed, so
        // nothing is left open.
        TeltalioConfig.Module m=c.module(selected); if(m==null)return; Ui.round(g,452,74,292,333,7,0xFF191520); Ui.small(g,m.name,466,87,Ui.TEXT,1.18f); Ui.toggle(g,704,84,m.enabled,TeltalioClient.color(m.id)); hit(700,80,36,23,()->{m.enabled=!m.enabled;c.save();}); Ui.small(g,"ПАРАМЕТРЫ",466,110,Ui.MUTED,0.80f);
        // Only these four module ids get a names button, which shrinks the bind button from 264 to
        // 172; nameprotect opens IdentityScreen, the others ContactsScreen.
        boolean hasNames=m.id.equals("glow")||m.id.equals("nickpinger")||m.id.equals("radar")||m.id.equals("nameprotect"); Ui.button(g,captureBind?"Нажми клавишу":"Бинд: "+TeltalioClient.keyName(m.key),466,126,hasNames?172:264,false); hit(466,126,hasNames?172:264,23,()->{captureBind=true;focus="";}); if(hasNames){Ui.button(g,"Имена...",646,126,84,false);hit(646,126,84,23,()->field_22787.method_1507(m.id.equals("nameprotect")?new IdentityScreen(this):new ContactsScreen(this)));}
        // Option rows are 41 units tall in a 241-unit view.
        settingsScroll=Math.clamp(settingsScroll,0,Math.max(0,m.options.size()*41-241)); clip(g,462,158,737,401);
        // Toggles treat any positive value as on and flip between 0 and 1; choice options step by
        // one and wrap to min once value reaches max; the rest are sliders whose drag area starts
        // nine units above the track, using a hue bar when the key ends in "hue". The custom
        // option also shows the model name, with its index clamped into the loaded list.
        for(int i=0;i<m.options.size();i++){TeltalioConfig.Option o=m.options.get(i);int y=160+i*41-settingsScroll;if(y+36<158||y>400)continue;Ui.text(g,o.name,466,y+3,Ui.MUTED); if(o.toggle()){Ui.toggle(g,704,y+1,o.value>0,accent);if(y>=158&&y+33<=401)hit(466,y,264,32,()->{o.set(o.value>0?0:1);c.save();});}else if(o.choices.length>0){Ui.round(g,466,y+16,264,18,4,0xFF2B2437);Ui.text(g,o.display()+"  >",474,y+21,Ui.TEXT);if(y>=158&&y+34<=401)hit(466,y+16,264,18,()->{o.set(o.value>=o.max?o.min:o.value+1);c.save();});}else{String shown=o.key.equals("custom")?o.display()+" · "+(CustomCosmetics.MODELS.isEmpty()?"нет":CustomCosmetics.MODELS.get(Math.clamp((int)o.value,0,CustomCosmetics.MODELS.size()-1)).name()):o.display();Ui.small(g,shown,620,y+3,Ui.TEXT,0.80f);drawSlider(g,466,y+24,264,o.value,o.min,o.max,o.key.toLowerCase(Locale.ROOT).endsWith("hue"));if(y>=158&&y+34<=401)sliders.add(new Slider(466,y+15,264,o.min,o.max,o::set));}}
        // Ends the settings clip.
        g.method_44380();
    }

    /**
     * The three sliders write straight into the config while dragging and are saved on release; a
     * menu size change also alters layout on the next frame. The reload button shows whatever text
     * CustomCosmetics.reload returns.
     */
    private void renderTheme(class_332 g,double mx,double my){TeltalioConfig c=TeltalioClient.CONFIG; Ui.text(g,"Цвет акцента",172,85,Ui.TEXT); drawSlider(g,172,118,540,c.themeHue,0,360,true); sliders.add(new Slider(172,108,540,0,360,v->c.themeHue=v)); Ui.text(g,"Радужная анимация",172,151,Ui.TEXT); Ui.toggle(g,686,148,c.rainbow,Ui.accent()); hit(172,143,540,25,()->{c.rainbow=!c.rainbow;c.save();}); Ui.text(g,"Масштаб HUD: "+String.format(Locale.ROOT,"%.2f",c.hudScale),172,191,Ui.TEXT); drawSlider(g,172,218,540,c.hudScale,0.6,1.7,false); sliders.add(new Slider(172,208,540,0.6,1.7,v->c.hudScale=v)); Ui.text(g,"Размер меню: "+String.format(Locale.ROOT,"%.0f%%",c.menuScale*100),172,247,Ui.TEXT); drawSlider(g,172,274,540,c.menuScale,0.45,1.4,false); sliders.add(new Slider(172,264,540,0.45,1.4,v->c.menuScale=v)); Ui.round(g,172,296,540,34,7,0xFF211A2D); Ui.text(g,"TeltalioVisuals   |   144 FPS   |   mc.PhantomTime.ru",187,308,Ui.accent()); Ui.button(g,"Перезагрузить свои модели",172,348,260,false); hit(172,348,260,23,()->status=CustomCosmetics.reload()); Ui.button(g,"Очистить метки смерти",452,348,260,false); hit(452,348,260,23,()->{c.deaths.clear();c.save();status="Метки смерти очищены";}); Ui.text(g,"Свои модели: config/teltalio/cosmetics/*.json",172,390,Ui.MUTED);}

    /**
     * Rows are 47 units tall in a 280-unit view. Clicking a row copies its name, action and key
     * into the editor and remembers its index in editMacro.
     */
    private void renderMacros(class_332 g,double mx,double my){TeltalioConfig c=TeltalioClient.CONFIG; Ui.text(g,"Твои макросы  /  "+c.macros.size()+" из 64",160,80,Ui.MUTED); macroScroll=Math.clamp(macroScroll,0,Math.max(0,c.macros.size()*47-280)); clip(g,156,100,439,402); for(int i=0;i<c.macros.size();i++){int idx=i,y=105+i*47-macroScroll; TeltalioConfig.Macro m=c.macros.get(i); if(y<60||y>402)continue; Ui.round(g,156,y,282,40,5,editMacro==i?0xFF30243E:0xFF201A2C); Ui.text(g,m.name,167,y+7,Ui.TEXT); Ui.small(g,TeltalioClient.keyName(m.key)+"  ·  "+m.action,167,y+24,Ui.MUTED,0.76f); Ui.toggle(g,400,y+8,m.enabled,Ui.accent()); if(y>=100&&y+40<=402){hit(395,y,40,25,()->{m.enabled=!m.enabled;c.save();});hit(156,y,232,40,()->{editMacro=idx;macroName=m.name;macroAction=m.action;macroKey=m.key;focus="";});}} g.method_44380();
        Ui.round(g,452,74,292,333,7,0xFF191520); Ui.text(g,editMacro<0?"Добавить макрос":"Изменить макрос",466,88,Ui.TEXT); field(g,"Название",macroName,"name",466,115,264); field(g,"Команда / сообщение / @модуль",macroAction,"action",466,175,264); Ui.button(g,captureMacro?"Нажми клавишу...":"Клавиша: "+TeltalioClient.keyName(macroKey),466,238,264,false); hit(466,238,264,23,()->{captureMacro=true;focus="";});
        // Checks run in order: a key must be set, at least 32 (GLFW's lowest key code, space) and
        // not RShift, Esc or H; name and action must be non-blank; an action starting with @ must
        // name a module id after trimming; the 64 limit applies only when adding. Editing replaces
        // the entry at its index but keeps its enabled flag.
        Ui.button(g,editMacro<0?"+ Добавить":"Сохранить",466,278,125,false); hit(466,278,125,23,()->{if(macroKey<32||macroKey==GLFW.GLFW_KEY_RIGHT_SHIFT||macroKey==GLFW.GLFW_KEY_ESCAPE||macroKey==GLFW.GLFW_KEY_H){status="Выбери клавишу, кроме RShift, H и Esc";return;}if(macroAction.isBlank()||macroName.isBlank()){status="Заполни название и действие";return;}if(macroAction.startsWith("@")&&!c.modules.containsKey(macroAction.substring(1).trim())){status="Неизвестный модуль: используй @trails, @hat, @pet...";return;}if(editMacro<0&&c.macros.size()>=64){status="Достигнут лимит: 64 макроса";return;}var m=new TeltalioConfig.Macro(macroName,macroAction,macroKey);if(editMacro>=0){m.enabled=c.macros.get(editMacro).enabled;c.macros.set(editMacro,m);}else c.macros.add(m);c.save();editMacro=-1;status="Макрос сохранён";focus="";});
        // In edit mode the macro at editMacro is removed first; either way the editor returns to
        // its default text and an unset key.
        Ui.button(g,editMacro>=0?"Удалить":"Сбросить",604,278,126,false); hit(604,278,126,23,()->{if(editMacro>=0){c.macros.remove(editMacro);c.save();}editMacro=-1;macroName="Новый макрос";macroAction="/spawn";macroKey=-1;focus="";});
        Ui.small(g,"/spawn — команда сервера",466,328,Ui.MUTED,0.87f); Ui.small(g,"Привет! — сообщение в чат",466,346,Ui.MUTED,0.87f); Ui.small(g,"@trails — переключить функцию",466,364,Ui.MUTED,0.87f); Ui.small(g,"Макросы работают только во время игры.",466,386,Ui.MUTED,0.75f);}

    /**
     * The shown text is cut by method_27523 to the box width less 16, while the stored value stays
     * whole; the accent colour marks a pending select-all.
     */
    private void field(class_332 g,String label,String value,String id,int x,int y,int width){Ui.text(g,label,x,y,Ui.MUTED);Ui.round(g,x,y+17,width,26,4,focus.equals(id)?0xFF34263F:0xFF292132);String shown=field_22793.method_27523(value,width-16);Ui.text(g,shown+(focus.equals(id)?"_":""),x+7,y+26,selectAll&&focus.equals(id)?Ui.accent():Ui.TEXT);hit(x,y+17,width,26,()->{focus=id;selectAll=false;captureMacro=false;captureBind=false;});}
    /**
     * Hue mode paints one-unit columns with hue i/w and forces full alpha. Example: value 1.15 on
     * 0.6..1.7 over 540 units puts the knob at x + 0.5*540 = x + 270.
     */
    private void drawSlider(class_332 g,int x,int y,int w,double value,double min,double max,boolean hue){if(hue)for(int i=0;i<w;i++)g.method_25294(x+i,y,x+i+1,y+4,0xFF000000|(Color.HSBtoRGB(i/(float)w,0.65f,0.9f)&0xFFFFFF));else{Ui.round(g,x,y,w,4,2,0xFF393044);Ui.round(g,x,y,(int)(w*((value-min)/(max-min))),4,2,Ui.accent());}int px=x+(int)(((value-min)/(max-min))*w);Ui.round(g,px-4,y-3,8,10,4,Ui.TEXT);}
    /**
     * Must be matched by method_44380 before the next clip region or the end of drawing.
     */
    private void clip(class_332 g,int x1,int y1,int x2,int y2){g.method_44379(x1,y1,x2,y2);}
    private void hit(int x,int y,int w,int h,Runnable action){hits.add(new Hit(x,y,w,h,action));}

    /**
     * Sliders are tested before click targets and start dragging with an immediate adjust; click
     * targets run in registration order and the first match wins. A press that hits nothing clears
     * focus but is still consumed.
     */
    @Override public boolean method_25402(class_11909 event,boolean doubled){double x=(event.comp_4798()-ox)/scale,y=(event.comp_4799()-oy)/scale;if(event.method_74245()!=0)return false;for(Slider s:sliders)if(Ui.inside(x,y,s.x,s.y,s.w,20)){dragging=s;adjust(x);return true;}for(Hit h:hits)if(Ui.inside(x,y,h.x,h.y,h.w,h.h)){h.action.run();return true;}focus="";return true;}
    /**
     * Example: the hue slider at x 172, w 540 on 0..360 gets x 307, so (307-172)/540 = 0.25 and
     * the value is 90; positions off either end clamp to min or max.
     */
    private void adjust(double x){if(dragging!=null)dragging.change.accept(dragging.min+Math.clamp((x-dragging.x)/dragging.w,0,1)*(dragging.max-dragging.min));}
    @Override public boolean method_25403(class_11909 event,double dx,double dy){if(dragging!=null){adjust((event.comp_4798()-ox)/scale);return true;}return false;}
    /**
     * Saves once per drag instead of on every move.
     */
    @Override public boolean method_25406(class_11909 event){if(dragging!=null){dragging=null;TeltalioClient.CONFIG.save();}return true;}
    /**
     * Only the horizontal position chooses the target: past 450 panel units it scrolls settings,
     * otherwise the macro or module list, 24 units per step; the next render clamps the result.
     */
    @Override public boolean method_25401(double x,double y,double dx,double dy){if((x-ox)/scale>450)settingsScroll-=(int)(dy*24);else if(category.equals("Макросы"))macroScroll-=(int)(dy*24);else listScroll-=(int)(dy*24);return true;}
    /**
     * Bind capture comes first: Esc or Backspace clear the bind, and RShift or H are turned into
     * -1 as well. Macro capture accepts any key except Esc, leaving checks to the save button. Esc
     * first drops focus and closes only on a second press. While a field is focused every key is
     * consumed; Backspace removes one code point, so surrogate pairs stay whole, or clears
     * everything after select-all, and pasted text has line breaks turned into spaces.
     */
    @Override public boolean method_25404(class_11908 event){int k=event.comp_4795();if(captureBind){int code=(k==GLFW.GLFW_KEY_ESCAPE||k==GLFW.GLFW_KEY_BACKSPACE)?-1:(k==GLFW.GLFW_KEY_RIGHT_SHIFT||k==GLFW.GLFW_KEY_H?-1:k);TeltalioClient.CONFIG.module(selected).key=code;captureBind=false;TeltalioClient.CONFIG.save();return true;}if(captureMacro){macroKey=k==GLFW.GLFW_KEY_ESCAPE?-1:k;captureMacro=false;return true;}if(k==GLFW.GLFW_KEY_ESCAPE){if(!focus.isEmpty()){focus="";return true;}method_25419();return true;}if(!focus.isEmpty()){if(k==GLFW.GLFW_KEY_A&&field_22787.method_74188()){selectAll=true;return true;}if(k==GLFW.GLFW_KEY_BACKSPACE){String s=fieldValue();if(selectAll){setField("");selectAll=false;}else if(!s.isEmpty())setField(s.substring(0,s.offsetByCodePoints(s.length(),-1)));return true;}if(k==GLFW.GLFW_KEY_ENTER){focus="";return true;}if(k==GLFW.GLFW_KEY_V&&field_22787.method_74188()){append(field_22787.field_1774.method_1460().replace('\n',' ').replace('\r',' '));return true;}return true;}return super.method_25404(event);}
    /**
     * Any focus other than search or name reads the macro action.
     */
    private String fieldValue(){return switch(focus){case"search"->search;case"name"->macroName;default->macroAction;};}
    /**
     * Editing the search resets the list scroll, since results change; other focus values change
     * nothing.
     */
    private void setField(String value){switch(focus){case"search"->{search=value;listScroll=0;}case"name"->macroName=value;case"action"->macroAction=value;}}
    /**
     * The action is capped at 256 chars, the other fields at 48: a 45-char name plus "abcdef"
     * keeps 48. A pending select-all replaces the value instead of extending it.
     */
    private void append(String text){int max=focus.equals("action")?256:48;String joined=(selectAll?"":fieldValue())+text;selectAll=false;setField(joined.substring(0,Math.min(max,joined.length())));}
    @Override public boolean method_25400(class_11905 event){if(!focus.isEmpty()&&event.method_74227()){append(event.method_74226());return true;}return false;}
    /**
     * Saves before handing control back to the parent screen.
     */
    @Override public void method_25419(){TeltalioClient.CONFIG.save();field_22787.method_1507(parent);}
    @Override public void method_25432(){TeltalioClient.CONFIG.save();}
}
