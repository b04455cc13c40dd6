package CBR.Distancies;

public class DistanciaLocalNCM2 extends DistanciaLocal {
  /**
   * <p> Sempre retorna 0
   *
   * @param a Object
   * @param b Object
   * @return float
   */
  protected float distancia(Object a, Object b) {
    // Every pair of values is at distance 0, so this never separates cases.
    return 0;
  }
}
