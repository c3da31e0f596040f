/*
 * Draws a configurable crosshair from the crosshair module settings. It returns true when it drew
 * and false when the caller should keep the normal one. The shape depends on style, with an
 * optional dot, hit marks and a charge bar. Every piece goes through rect, which can draw a dark
 * one-pixel border under the fill.
 */
package dev.teltalio.render;

import dev.teltalio.TeltalioClient;
import dev.teltalio.config.TeltalioConfig;
import dev.teltalio.feature.ClientFeatures;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class CustomCrosshair {
    public static boolean render(class_332 g) {
        class_310 mc = class_310.method_1551(); TeltalioConfig cfg = TeltalioClient.CONFIG;
        // Returns false when the module is off, there is no player, the method_31034 check fails
        // or method_7325 is true.
        if (cfg == null || !cfg.on("crosshair") || mc.field_1724 == null || !mc.field_1690.method_31044().method_31034()
                || mc.field_1724.method_7325()) return false;
        TeltalioConfig.Module m = cfg.module("crosshair"); int x = g.method_51421()/2, y = g.method_51443()/2;
        int size = (int)m.get("size"), gap = (int)m.get("gap"), thick=(int)m.get("thickness");
        float charge = mc.field_1724.method_7261(0);
        // The dynamic gap adds up to 5 pixels for missing charge and up to 3 for speed. For
        // example, charge 0.6 and speed 0.2 add (int)(2.0+1.0)=3.
        if(m.is("dynamic")) gap += (int)((1-charge)*5 + Math.min(3,mc.field_1724.method_18798().method_37267()*5));
        int color = TeltalioClient.color("crosshair");
        // ClientFeatures.target takes precedence, and field_1692 is used only when it is a
        // class_1657.
        class_1657 entity = ClientFeatures.target()!=null?ClientFeatures.target():mc.field_1692 instanceof class_1657 p?p:null;
        if(entity!=null&&m.is("target")) color=ClientFeatures.playerColor(entity);
        boolean outline=m.is("outline");
        g.method_71048();
        int style=(int)m.get("style");
        // Style 0 draws four arms that start gap+1 pixels from the centre. Style 1 draws a square
        // thick+1 pixels wide. Style 2 draws a ring of 72 squares, one every 5 degrees, at radius
        // size+gap. Other style values draw no shape.
        if(style==0){rect(g,x-gap-size,y-thick/2,size,thick,color,outline);rect(g,x+gap+1,y-thick/2,size,thick,color,outline);rect(g,x-thick/2,y-gap-size,thick,size,color,outline);rect(g,x-thick/2,y+gap+1,thick,size,color,outline);}
        else if(style==1){rect(g,x-thick/2,y-thick/2,thick+1,thick+1,color,outline);}
        else if(style==2){double r=size+gap;for(int i=0;i<72;i++){double a=i*Math.PI/36;rect(g,x+(int)Math.round(Math.cos(a)*r)-thick/2,y+(int)Math.round(Math.sin(a)*r)-thick/2,thick,thick,color,outline);}}
        if(m.is("dot")&&m.get("style")!=1){rect(g,x,y,1,1,color,outline);}
        if(m.is("hitmarker")&&ClientFeatures.showHit()){for(int sx:new int[]{-1,1})for(int sy:new int[]{-1,1})for(int i=4;i<8;i++){rect(g,x+sx*i,y+sy*i,1,1,0xFFFFFFFF,false);}}
        // A 20-pixel bar below the shape is filled charge*20 pixels, so a charge of 0.5 fills 10.
        if(charge<1){g.method_25294(x-10,y+size+gap+7,x+10,y+size+gap+9,0x99000000);g.method_25294(x-10,y+size+gap+7,x-10+(int)(charge*20),y+size+gap+9,color);}
        return true;
    }
    private static void rect(class_332 g,int x,int y,int w,int h,int c,boolean outline){if(outline)g.method_25294(x-1,y-1,x+w+1,y+h+1,0xFF08070D);g.method_25294(x,y,x+w,y+h,c);}
}
