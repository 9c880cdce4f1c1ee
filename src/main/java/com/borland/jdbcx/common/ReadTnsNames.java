package com.borland.jdbcx.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Vector;

public class ReadTnsNames
{

	// common locations of tnsnames.ora, tried on drives c: to e:

	static String[] tnsNamesPaths = new String[] {
		":\\orant\\network\\admin\\tnsnames.ora",
		":\\orant\\net80\\admin\\tnsnames.ora",
		":\\orawin95\\network\\admin\\tnsnames.ora",
		":\\orawin95\\net80\\admin\\tnsnames.ora",
	};

	static File findTnsNamesFile()
	{
		boolean found = false;
		boolean exists = false;
		File result = null;
		String tnsNames = Preferences.getTnsNames();

		if( tnsNames != null && tnsNames.length() > 0 )
		{
			result = new File( tnsNames );
			exists = result.exists();
		}

		if( !exists )
		{

			for( char i='c'; i!='f' && !found; i++ )
			{
				for( int j=0; j<tnsNamesPaths.length; j++ )
				{
					result = new File( i + tnsNamesPaths[j]);
					if( result.exists() )
					{
						found = true;
						break;
					}
				}
			}
		}

		// remember the file that was found
		if( result != null && result.exists() )
			Preferences.setTnsNames( result.toString() );

		return result;
	}


	public static String[] getOracleDatabases()
	{
		String[] result = new String[] {};

		// collect every name that is followed by '=' and
		// a parenthesized definition up to the matching right paren

		File tnsNamesFile = findTnsNamesFile();
		Vector v = new Vector();

		if( tnsNamesFile != null )
		{

			// read in the file and parse
			try
			{
				FileInputStream fis = new FileInputStream( tnsNamesFile );
				InputStreamReader isr = new InputStreamReader( fis );
				StreamTokenizer st = new StreamTokenizer( isr );

				st.commentChar('#');
				st.wordChars('_','_');

				boolean done = false;
				int tokenType;
				String tokenStr;

				while( !done )
				{
					tokenType = st.nextToken();

					if( tokenType == StreamTokenizer.TT_EOF )
					{
						done = true;
						continue;
					}

					tokenStr = "";
					if( tokenType == StreamTokenizer.TT_WORD )
						tokenStr = st.sval;

					// stop unless the name is followed by '='

					tokenType = st.nextToken();
					if( tokenType != '=' )
					{
						done = true;
						continue;
					}

					// eat until right parens match left parens
					tokenType = st.nextToken();
					if( tokenType == '(' )
					{
						int leftParens = 1;
						int rightParens = 0;

						while( leftParens != rightParens )
						{
							tokenType = st.nextToken();
							if( tokenType == '(')
								leftParens ++;
							else if( tokenType == ')' )
								rightParens ++;
							else if( tokenType == StreamTokenizer.TT_EOF )
							{
								done = true;
								break;
							}
						}

						if( leftParens == rightParens )
							v.addElement( tokenStr );
					}
				}
				isr.close();
			}
			catch( Exception ex )
			{
				// parsing stops on the first error
			}

			if( v.size() > 0 )
			{
				result = new String[ v.size() ];
				for( int k=0; k<v.size(); k++ )
					result[k] = (String) v.elementAt(k);
			}
		}


		return result;
	}
}
