package CBR.Unknown;

public class UnknownTest implements Unknown {

	/**
	 * The -999999 result means both values are present and this class gives no distance.
	 */
	public float calculate(Object o1, Object o2) {
		//Si tots dos atributs son desconeguts la seva distància es 0
		if (o1 == null && o2 == null)
			return 0;
		//Si un dels atributs es desconegut la distància es 1
		if (o1 == null && o2 != null)
			return 1;
		if (o1 != null && o2 == null)
			return 1;
		//En qualsevol altre cas retornem -999999
		return -999999;
	}
}
