package az.com.cybernet.avis.ebyn.bdp;

// period, tax number and tax office of a declaration: its saved file name is built from them
public class UcBilgi
{
	String donem;

	String vergiNo;

	String vdKodu;

	public UcBilgi(String beyannameKodu, String donem, String vergiNo, String vdKodu)
	{
		this.donem = donem;
		this.vergiNo = vergiNo;
		this.vdKodu = vdKodu;
	}

	public final String getDonem()
	{
		return this.donem;
	}

	public final String getVergiNo()
	{
		return this.vergiNo;
	}

	public final String getVdKodu()
	{
		return this.vdKodu;
	}
}
