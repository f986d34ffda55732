/*
 * Declares a named fixed-size int stack in the generated C: an array plus a top counter that push
 * and pop blocks refer to by name. The block is edited through a FramePila whose Aceptar calls
 * edita again, so edita switches between showing the form and reading it back. It takes no arrows
 * and no state id, and writes nothing in the case body; its text goes in with the variable
 * declarations.
 */
package pila;

import java.awt.Graphics;
import java.awt.Point;
import java.io.PrintStream;

import robotcode.Bloque;
import robotcode.FrameError;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.compila.TipoTexto;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;

/**
 * Bloque que declara una pila con nombre y tamaño: el arreglo nombre[tamano] y su tope
 * nombre_tope. No se liga a otros bloques; se declara con las variables del diagrama.
 */
public class BloquePila extends Bloque {

    FramePila frame;
    String nombre = "";
    /**
     * Stack capacity; starts at 1 and is replaced on load or edit by the parsed integer.
     */
    int tamano = 1;

    public BloquePila(ObjetosParaEventoBloque o) {
        super(o);
    }

    public BloquePila(ObjetosParaEventoBloque o, Point p) {
        super(o, p);
    }

    @Override
    public TipoBloque getTipo() {
        return TipoBloque.pila;
    }

    protected void guardaHijos(PrintStream f) {
        Archivo.addData(TipoDato.nombre, nombre, f);
        Archivo.addData(TipoDato.tamano, tamano + "", f);
    }

    /**
     * Returns false for any data type other than nombre or tamano, so the caller knows the line
     * was not consumed here.
     */
    protected boolean leeDespachaHijos(TipoDato td, String[] cad) {
        switch (td) {
            case nombre:
                nombre = cad[1];
                break;
            case tamano:
                tamano = Integer.parseInt(cad[1]);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void edita() {
        super.edita();
        if (frame == null) {
            frame = new FramePila(this);
        }
        // A visible frame means the call comes from Aceptar, so name and size are read and the
        // frame closes; size text that is not an integer makes parseInt throw
        // NumberFormatException before the frame closes.
        if (frame.isVisible()) {
            nombre = frame.getPila();
            tamano = Integer.parseInt(frame.jNumero.getText().trim());
            frame.setVisible(false);
            oEVB.repinta();
        } else {
            frame.jPila.setSelectedItem(nombre);
            frame.jNumero.setText(tamano + "");
            frame.setLocation(x, y);
            frame.setVisible(true);
        }
    }

    /**
     * Como la declaración, no acepta flechas.
     */
    @Override
    public void agregaFlecha(Bloque bloque) {
        FrameError.alerta("El bloque pila no puede conectarse a otros bloques");
        bloque.siguiente = null;
        flecha = false;
    }

    @Override
    public void aceptaFlecha(Bloque bloque) {
        FrameError.alerta("El bloque pila no puede conectarse a otros bloques");
        bloque.siguiente = null;
        bloque.flecha = false;
    }

    /**
     * Declara "int nombre[tamano];" y "int nombre_tope = 0;" donde van las variables: globales en
     * el principal con variables globales, locales si no.
     */
    @Override
    protected String getCabezaC() {
        // With no name nothing is declared, so a newly dropped block adds no empty array.
        if (nombre.isEmpty()) {
            return "";
        }
        // Example: name p and size 5 give int p[5]; and int p_tope = 0;, inserted straight into
        // the code view at the chosen position, which is why the method returns an empty string.
        int pos = esPrincipal() && Main.variablesGlobales ? jCC.getPosGlobal() : jCC.getPosLocal();
        jCC.insertaNuevaLineaPos(pos);
        jCC.insertaPos(pos, "int ", TipoTexto.azul);
        jCC.insertaPos(pos, nombre + "[" + tamano + "];", TipoTexto.texto);
        jCC.insertaNuevaLineaPos(pos);
        jCC.insertaPos(pos, "int ", TipoTexto.azul);
        jCC.insertaPos(pos, nombre + "_tope = 0;", TipoTexto.texto);
        return "";
    }

    /**
     * La pila no es un estado: no tiene case.
     */
    @Override
    public String getCuerpoC() {
        return "";
    }

    @Override
    public String toString() {
        texto = nombre.isEmpty() ? "" : "pila " + nombre + "[" + tamano + "]";
        return texto;
    }

    @Override
    public void pintaNumero(Graphics g) {
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        toString();
        // texto was just refreshed by toString; the box is the text width plus 10 pixels, never
        // under 100.
        w = Math.max(g.getFontMetrics().stringWidth(texto) + 10, 100);
        g.drawImage(imgBlock, x, y, w, h, null);
        g.drawString(texto, x + 5, y + h / 2);
    }

    /**
     * La pila no toma id de estado.
     */
    @Override
    public int getNewId() {
        // -1 marks the block as holding no state number.
        return -1;
    }

    @Override
    public void revokeNewId() {
    }
}
