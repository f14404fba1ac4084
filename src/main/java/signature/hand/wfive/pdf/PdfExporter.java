package signature.hand.wfive.pdf;

import d.d.b.s;
import d.d.b.z0.c1;
import d.d.b.z0.k3;
import d.d.b.z0.s3;
import d.d.b.z0.w1;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

public class PdfExporter {
    public static void exportPdf(String inputPath, String imagePath, String outputPdfPath) {
        try {
            FileOutputStream fos = new FileOutputStream(outputPdfPath + "/" + FileNames.generateName() + ".pdf");
                BufferedOutputStream bs = new BufferedOutputStream(fos);

                k3 pdfReader = new k3(inputPath);
                s3 pdfStamper = new s3(pdfReader, bs);
                int pageCount = pdfReader.w() + 1;
                pdfStamper.b();
                w1 gs = new w1();
                //在PDF上添加内容
                for (int i = 1; i < pageCount; i++) {
                    c1 overContent = pdfStamper.c(i);
                    gs.h0(0.8f);

                    overContent.c1(gs);
                    s image = s.t0(imagePath);
                    image.e1(0f, 0f);
                    image.d1(200f, 200f);
                    image.b1(150f);
                    image.a1(100f, 100f);
                    overContent.g(image);
                    overContent.N1();

                }
                pdfStamper.a();
                pdfReader.j();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
