package robotcode.motor;

/*
Interfaz de las ventanas de configuración de motores.
*/
public interface JMotor {
    public boolean isVisible();
    public void setVisible(boolean v);
    public void setData(BloqueMotor bl);
    public void getData(BloqueMotor bl);   
    public void setLocation(int x, int y);
}
