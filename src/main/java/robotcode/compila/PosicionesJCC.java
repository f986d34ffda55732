/*
 * Tracks seven text offsets with their indentations, one slot per section of the generated text,
 * where the last slot marks the end. incrementaPos shifts a slot and every slot after it by the
 * number of inserted bytes. That way, sections that come later move along with text inserted
 * earlier.
 */
package robotcode.compila;

public final class PosicionesJCC {

int[] pos; /*posicion en columnas */
int[] identacion;  /* identacion de la linea*/

    public PosicionesJCC() {
        resetea();
    }

    /**
     * The arrays are shared with posJCC, not copied, so a change made through either object shows
     * in both.
     */
    public PosicionesJCC(PosicionesJCC posJCC) {
        pos=posJCC.pos;
        identacion=posJCC.identacion;
    }
  
/**
 * Existing arrays are zeroed in place, which keeps objects sharing them in step; arrays of length
 * 7 are allocated only when absent.
 */
public void resetea(){
   if(pos!=null)
   for(int i=0;i<pos.length;i++){
            pos[i]=0;
        }
    else
        pos=new int[7];

    if(identacion!=null)
   for(int i=0;i<identacion.length;i++){
            identacion[i]=0;
        }
    else
        identacion=new int[7];
}
public int getIdentacionLast(){
    if(identacion!=null)
    return identacion[identacion.length-1];
    return 0;
}
/**
 * Sets slots 0 to 5 to the last slot's offset and leaves the indentations untouched.
 */
public  void reseteAFin(){
    if(pos!=null){
        int j=pos.length-1;
        for(int i=0;i<j;i++){
            pos[i]=pos[j];
        }
    }
    
}
public void cpy(PosicionesJCC posJCC){
    
    if(pos!=null)
    for(int i=0;i<pos.length;i++){
        pos[i]=posJCC.pos[i];
        }
    
    if(identacion!=null)
    for(int i=0;i<identacion.length;i++){
        identacion[i]=posJCC.identacion[i];
        }
    
}
/**
 * Example: pos {0,10,20,30,40,50,60} with incrementaPos(2,5) becomes {0,10,25,35,45,55,65}.
 */
public void incrementaPos(int posicion,int bytes)
{  
    if(pos!=null)
    for(int i=posicion;i<pos.length;i++)
       pos[i]+=bytes;
}
/* metodos para incremento*/
public void incrementaPos1(int i) {  incrementaPos(0,i);}
/**
 * incrementaPosN shifts from slot N-1 onward; only incrementaPosLast moves the last slot by
 * itself.
 */
public void incrementaPos2(int i) {  incrementaPos(1,i);}
public void incrementaPos3(int i) {  incrementaPos(2,i);}
public void incrementaPos4(int i) {  incrementaPos(3,i);}
public void incrementaPos5(int i) {  incrementaPos(4,i);}
public void incrementaPos6(int i) {  incrementaPos(5,i);}



public void setPos(int posicion,int p, int iden)
{ 
    if(pos!=null && identacion!=null)    
    {
        pos[posicion]=p;
        identacion[posicion]=iden;    
    }
}
public void setPos1(int p, int iden){        setPos(0,p,iden);}
public void setPos2(int p, int iden){        setPos(1,p,iden);}
public void setPos3(int p, int iden){        setPos(2,p,iden);}
public void setPos4(int p, int iden){        setPos(3,p,iden);}
public void setPos5(int p, int iden){        setPos(4,p,iden);}
public void setPos6(int p, int iden){        setPos(5,p,iden);}

/**
 * Same as cpy, copying values into this object's arrays.
 */
public void diferenciaCuerpo(PosicionesJCC posJCC){
    cpy(posJCC);
}

/**
 * Unlike setPos there is no null check, and the arguments are reversed: columna goes to identacion
 * and posi goes to pos.
 */
void setPosLast(int columna,int posi){
    identacion[pos.length-1]=columna;
    pos[pos.length-1]=posi;
}
//modificar ultima posicion
void cambiaPosLast(int posi){
    pos[pos.length-1]=posi;
}
int posNumLast(){
    return pos.length-1;
}
int posLast(){
    return pos[pos.length-1];
}
void incrementaPosLast(int l){
    pos[pos.length-1]+=l;
}

}
